// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase is served by no registry here): the
// user a sign-in yields.
package com.google.firebase.auth;

public class FirebaseUser {
    FirebaseUser() {
    }
}
