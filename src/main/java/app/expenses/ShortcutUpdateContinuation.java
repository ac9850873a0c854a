package app.expenses;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

@q5.e_2(c = "com.bratafen.shareexpenses.ShortcutActualiz$hacer$1", f = "ShortcutActualiz.kt", l = {}, m = "invokeSuspend")
public final class ShortcutUpdateContinuation extends q5.h_2 implements u5.p_2 {
    public final AppScope appScope;
    public final List<String> pinnedNames;

    @Override // u5.p_2
    public Object f(Object obj, Object obj2) {
        o5.d_2 completion = (o5.d_2) obj2;
        ShortcutUpdateContinuation continuation = new ShortcutUpdateContinuation(this.appScope, this.pinnedNames, completion);
        m5.f_2 unit = m5.f_2.a;
        continuation.h(unit);
        return unit;
    }

    public ShortcutUpdateContinuation(AppScope appScope, List<String> list, o5.d_2<? super ShortcutUpdateContinuation> completion) {
        super(2, (o5.d_2) completion);
        this.appScope = appScope;
        this.pinnedNames = list;
    }

    @Override
    public final Object h(Object obj) {
        c6.o_2.J(obj);
        AppScope appScope = this.appScope;
        List<String> list = this.pinnedNames;
        Object systemService = appScope.appContext.getSystemService(ShortcutManager.class);
        h3.e_2.f(systemService, "ctxt.getSystemService(ShortcutManager::class.java)");
        ShortcutManager shortcutManager = (ShortcutManager) systemService;
        List dynamicShortcuts = shortcutManager.getDynamicShortcuts();
        h3.e_2.f(dynamicShortcuts, "shortcutManager.dynamicShortcuts");
        List<ShortcutInfo> pinnedShortcuts = shortcutManager.getPinnedShortcuts();
        h3.e_2.f(pinnedShortcuts, "shortcutManager.pinnedShortcuts");
        // Pinned shortcuts are merged in so that names already on the launcher are also taken off
        // the list.
        dynamicShortcuts.addAll(pinnedShortcuts);
        ArrayList arrayList = new ArrayList();
        Iterator it = dynamicShortcuts.iterator();
        while (it.hasNext()) {
            ShortcutInfo shortcutInfo = (ShortcutInfo) it.next();
            String id = shortcutInfo.getId();
            h3.e_2.f(id, "sh.id");
            // A matching name is removed from the list. Its shortcut is kept as dynamic only if it
            // is not pinned.
            if (list.contains(id)) {
                list.remove(id);
                if (!shortcutInfo.isPinned()) {
                    arrayList.add(id);
                }
            }
        }
        // Tops up with remaining names in list order until there are 5. Example: 3 kept and 4
        // waiting adds 2.
        while (arrayList.size() < 5 && (!list.isEmpty())) {
            arrayList.add(list.remove(0));
        }
        ArrayList<ShortcutInfo> arrayList2 = new ArrayList<>();
        IconStyle iconStyle = IconStyle.DEFAULT;
        // Sorted descending ignoring case before the shortcuts are built.
        Stream stream = arrayList.stream().sorted(ReverseNameComparator.instance);
        stream.forEach(new ShortcutBuilderConsumer(appScope, iconStyle, arrayList2));
        // This replaces the whole dynamic set, so any dynamic shortcut not rebuilt here
        // disappears.
        shortcutManager.setDynamicShortcuts(arrayList2);
        return m5.f_2.a;
    }

    @Override
    public final o5.d_2<m5.f_2> b(Object obj, o5.d_2<?> completion) {
        return (o5.d_2<m5.f_2>) (o5.d_2) new ShortcutUpdateContinuation(this.appScope, this.pinnedNames, (o5.d_2) completion);
    }
}
