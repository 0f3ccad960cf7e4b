// Stand-in for com.google.firebase.auth.AuthResult (Firebase is served by no registry here): the
// result of a sign-in Task.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
