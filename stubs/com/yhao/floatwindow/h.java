// Stand-in for the floatwindow library's three-callback window state listener (called by its ProGuard name h with p/q/r).
package com.yhao.floatwindow;

public interface h {

    void p();

    void q();

    void r();
}
