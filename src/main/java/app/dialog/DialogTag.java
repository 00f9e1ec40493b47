package app.dialog;

// 空的标记接口
public interface DialogTag {
}
