/*
 * Rebuilds the app's dynamic launcher shortcuts from a list of group names, as a coroutine body.
 * Existing dynamic and pinned shortcuts whose id matches a group name are taken out of the list,
 * and the unpinned ones keep their place. The remaining names top up the set to five. The chosen
 * ids are sorted in reverse case-insensitive order and turned into shortcuts by
 * ShortcutBuilderConsumer. The resulting list replaces all dynamic shortcuts.
 */
package app.expenses;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.bratafen.shareexpenses.ShortcutActualiz$hacer$1", f = "ShortcutActualiz.kt", l = {}, m = "invokeSuspend")
public final class ShortcutUpdateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppScope appScope;
    // Changed during the run as names are matched or chosen, so the caller's list must allow
    // removal.
    public final List<String> groupNames;

    @Override // Function2
    public Object invoke(Object obj, Object obj2) {
        Continuation completion = (Continuation) obj2;
        // Runs the body at once on a fresh instance; nothing in it suspends.
        ShortcutUpdateContinuation continuation = new ShortcutUpdateContinuation(this.appScope, this.groupNames, completion);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    public ShortcutUpdateContinuation(AppScope appScope, List<String> groupNames, Continuation<? super ShortcutUpdateContinuation> completion) {
        super(2, (Continuation) completion);
        this.appScope = appScope;
        this.groupNames = groupNames;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        ShortcutManager shortcutManager = appScope.appContext.getSystemService(ShortcutManager.class);
        Intrinsics.checkNotNullExpressionValue(shortcutManager, "ctxt.getSystemService(ShortcutManager::class.java)");
        // Copied, because the returned list need not accept additions.
        List dynamicShortcuts = new ArrayList<>(shortcutManager.getDynamicShortcuts());
        Intrinsics.checkNotNullExpressionValue(dynamicShortcuts, "shortcutManager.dynamicShortcuts");
        List<ShortcutInfo> pinnedShortcuts = shortcutManager.getPinnedShortcuts();
        Intrinsics.checkNotNullExpressionValue(pinnedShortcuts, "shortcutManager.pinnedShortcuts");
        // Pinned shortcuts are scanned as well, so their group names are also removed from the
        // list and not rebuilt as dynamic ones.
        dynamicShortcuts.addAll(pinnedShortcuts);
        ArrayList shortcutIds = new ArrayList();
        Iterator it = dynamicShortcuts.iterator();
        while (it.hasNext()) {
            ShortcutInfo shortcutInfo = (ShortcutInfo) it.next();
            String id = shortcutInfo.getId();
            Intrinsics.checkNotNullExpressionValue(id, "sh.id");
            // Shortcut ids are group names, since ShortcutBuilderConsumer uses the name as the id.
            if (groupNames.contains(id)) {
                groupNames.remove(id);
                // A pinned shortcut is left out of the new dynamic set.
                if (!shortcutInfo.isPinned()) {
                    shortcutIds.add(id);
                }
            }
        }
        // Tops up with the next unshown group names, in list order, until there are five ids.
        while (shortcutIds.size() < 5 && (!groupNames.isEmpty())) {
            shortcutIds.add(groupNames.remove(0));
        }
        ArrayList<ShortcutInfo> shortcuts = new ArrayList<>();
        IconStyle iconStyle = IconStyle.DEFAULT;
        // Names later in the alphabet come first.
        Stream stream = shortcutIds.stream().sorted(ReverseNameComparator.instance);
        stream.forEach(new ShortcutBuilderConsumer(appScope, iconStyle, shortcuts));
        // Replaces the whole dynamic set, so a dynamic shortcut not in the list is removed.
        shortcutManager.setDynamicShortcuts(shortcuts);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // Builds a new instance with the same scope and names for the coroutine machinery to
        // start.
        return (Continuation<Unit>) (Continuation) new ShortcutUpdateContinuation(this.appScope, this.groupNames, (Continuation) completion);
    }
}
