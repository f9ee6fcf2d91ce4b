// Stand-in for reprint's AuthenticationListener: result callbacks of Reprint.authenticate.
package com.github.ajalt.reprint.core;

public interface AuthenticationListener {

    void onSuccess(int moduleTag);

    void onFailure(AuthenticationFailureReason failureReason, boolean fatal, CharSequence errorMessage, int moduleTag, int errorCode);
}
