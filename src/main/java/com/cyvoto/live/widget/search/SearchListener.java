package com.cyvoto.live.widget.search;

public interface SearchListener {
    /**
     * The keyboard's search key was pressed; key is the trimmed input, possibly empty.
     */
    void onSearch(String key);

    /**
     * The input became empty.
     */
    void onClear();

    /**
     * The cancel text was tapped.
     */
    void onBack();
}
