/*
 * Builds one launcher shortcut per group name it is given and adds it to a list owned by the
 * caller. Each shortcut uses the name as its id and its labels, shows an avatar drawn from the
 * name, and opens ActivityMain with the name in the "ifsc" extra. The id being the name is what
 * lets later updates match shortcuts to groups.
 */
package app.expenses;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Icon;
import android.net.Uri;

import com.bratafen.shareexpenses.ActivityMain;

import java.util.ArrayList;
import java.util.function.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ShortcutBuilderConsumer implements Consumer {
    public final AppScope appScope;
    public final IconStyle iconStyle;
    /**
     * Filled in the order names arrive; the caller passes it on to ShortcutManager afterwards.
     */
    public final ArrayList shortcuts;

    public ShortcutBuilderConsumer(AppScope appScope, IconStyle iconStyle, ArrayList shortcuts) {
        this.appScope = appScope;
        this.iconStyle = iconStyle;
        this.shortcuts = shortcuts;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        String it = (String) obj;
        Intent intent = new Intent("android.intent.action.MAIN", Uri.EMPTY, appScope.appContext, ActivityMain.class);
        // ActivityMain receives the group to open through this extra.
        intent.putExtra("ifsc", it);
        Context context = appScope.appContext;
        Intrinsics.checkNotNull(iconStyle);
        // The avatar comes from ComensalAdapter.createAvatar, using the name and the given icon
        // style.
        BitmapDrawable avatar = ComensalAdapter.createAvatar(it, context, iconStyle);
        // The name doubles as the shortcut id, so two equal names would produce the same id.
        ShortcutInfo shortcut = new ShortcutInfo.Builder(appScope.appContext, it).setShortLabel(it).setLongLabel(it).setIcon(Icon.createWithBitmap(avatar.getBitmap())).setIntent(intent).build();
        Intrinsics.checkNotNullExpressionValue(shortcut, "Builder(ctxt, name)\n    \u2026                 .build()");
        shortcuts.add(shortcut);
    }
}
