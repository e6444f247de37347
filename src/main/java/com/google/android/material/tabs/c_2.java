// c_2: the app's own holder of the tab callback type that tabs.TabListener stands for (no release
// of the material library has this name); TabListener adds its own test/apply members.
package com.google.android.material.tabs;

public final class c_2 {
    private c_2() {
    }

    public interface b_2 {
    }
}
