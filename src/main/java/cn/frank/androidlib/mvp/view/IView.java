package cn.frank.androidlib.mvp.view;

/**
 * View side of the MVP pair; a screen hands it to its presenter through getIView().
 */
public interface IView {
}
