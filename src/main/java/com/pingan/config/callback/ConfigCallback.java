package com.pingan.config.callback;

/**
 * Answer of ConfigRepository.getNetModel: onNext with a newer config from the config centre,
 * onError when the request or the reply failed.
 */
public abstract class ConfigCallback<T> {

    public abstract void onNext(T model);

    public abstract void onError(String error);
}
