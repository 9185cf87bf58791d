package com.huawei.hilink.holosens.runtime.Exceptions;

/**
 * DuplicateException
 */
public class DuplicateException extends BaseException {
}
