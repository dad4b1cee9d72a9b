// Stand-in for Firebase Authentication (a sign-in service, not rebuilt here): a sign-in's result.
package com.google.firebase.auth;

/**
 * No getUser, unlike Firebase's AuthResult.
 */
public interface AuthResult {
}
