package com.cyvoto.doctor.common.base;

/**
 * The screen attaches itself after creating the presenter and detaches when destroyed; answers
 * that arrive later check isViewAttached before touching the view.
 */
public class BasePresenter2<V> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public V getView() {
        return view;
    }
}
