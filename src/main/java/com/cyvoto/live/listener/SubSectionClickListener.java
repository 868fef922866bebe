package com.cyvoto.live.listener;

/**
 * Reports a chosen sub-section together with its position.
 */
public interface SubSectionClickListener<T> {
    void onSubSectionClick(int position, T subSection);
}
