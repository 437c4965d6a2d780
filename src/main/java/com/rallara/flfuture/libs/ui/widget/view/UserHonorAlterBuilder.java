/*
 * Declares an empty class with no fields or methods.
 */
package com.rallara.flfuture.libs.ui.widget.view;

public class UserHonorAlterBuilder {
}
