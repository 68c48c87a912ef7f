/*
 * Presenter base that holds its view and module only through weak references, so it keeps neither
 * of them alive.
 */
package com.melrozo.muz.frame.base;

import com.melrozo.muz.frame.interfaces.ICommonModule;
import com.melrozo.muz.frame.interfaces.ICommonView;

import java.lang.ref.WeakReference;

/**
 * Fragment，Activity和对应的view的虚基类，相当于Controller
 */
public class BasePresenter<V extends ICommonView, M extends ICommonModule> {
    private WeakReference<M> module;
    private WeakReference<V> view;

    /**
     * Must run before getView or getModule; after dettach both throw NullPointerException, and
     * once a referent is collected they return null.
     */
    public void attach(V view, M module) {
        this.module = new WeakReference<M>(module);
        this.view = new WeakReference<V>(view);
    }

    public void dettach() {
        if (module != null) {
            module.clear();
            module = null;
        }
        if (view != null) {
            view.clear();
            view = null;
        }
    }

    public V getView() {
        return view.get();
    }

    public M getModule() {
        return module.get();
    }
}
