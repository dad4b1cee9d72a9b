// Stand-in for Firebase Authentication (a sign-in service, not rebuilt here): how an address signs in.
package com.google.firebase.auth;

import java.util.List;

public interface SignInMethodQueryResult {
    List<String> getSignInMethods();
}
