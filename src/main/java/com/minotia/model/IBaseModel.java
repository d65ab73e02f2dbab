package com.minotia.model;

/**
 * A server response wrapper: a business code and message around the payload. ResponseTransformers
 * unwraps it into the payload or an ApiException.
 */
public interface IBaseModel<T> {

    boolean isSuccess();

    T getData();

    int getCode();

    String getMsg();

    /** The address of the call that answered, for error reports; may be null. */
    String getApiUrl();

    /** The payload in an {@link Optional}, so a null payload can travel through a stream. */
    Optional<T> transform();
}
