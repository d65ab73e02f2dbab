/*
 * Reports a resolved request context with two response handlers; the annotation limits calls to
 * the library, its library group and subclasses.
 */
package listener;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import app.request.RequestContext;

public interface PairResultListener {
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onResolved(@NonNull RequestContext context, @NonNull app.response.ResponseHandler first, @NonNull app.response.ResponseHandler second);
}
