package app.request;

/**
 * The request a PairResultListener's responses belong to.
 */
public interface RequestContext {
}
