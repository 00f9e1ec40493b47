package app.dialog;

/**
 * 标记接口
 * */
public interface DialogMarker {
}
