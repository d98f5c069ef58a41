package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK's result listener: this app passes none.
 */
public interface IUiListener {
}
