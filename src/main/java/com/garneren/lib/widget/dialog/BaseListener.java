package com.garneren.lib.widget.dialog;

/**
 * 对话框回调（OnConfirmListener、OnCloseListener……）的共同基类。
 */
public abstract class BaseListener {
}
