package app.response;

/**
 * One of the two handlers a PairResultListener is given for a request's answer.
 */
public interface ResponseHandler {
}
