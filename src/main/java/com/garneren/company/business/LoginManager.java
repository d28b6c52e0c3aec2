/*
 * Declares an empty public class with no fields or methods.
 */
package com.garneren.company.business;

public class LoginManager {
}
