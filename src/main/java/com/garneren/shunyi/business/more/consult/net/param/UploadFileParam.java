/*
 * Declares an empty class with no fields or methods.
 */
package com.garneren.shunyi.business.more.consult.net.param;

public class UploadFileParam {
}
