// Stand-in for a Firebase Realtime Database error; the in-memory database never reports one.
package com.google.firebase.database;

public class DatabaseError {
}
