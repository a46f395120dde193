// Stand-in for the User Messaging Platform's FormError (see UserMessagingPlatform): the stand-in never
// fails, so none is ever made.
package com.google.android.ump;

public class FormError {
}
