/*
 * String constants for routing between message-center screens and a service, plus the extra keys
 * passed with them, grouped in the nested Message class.
 */
package com.garneren.business.push.router;

public class RouterTable {

  public static class  Message{
    public static final String PATH_MESSAGECENTER_ACTIVITY="/message/center/main";
    public static final String KEY_MESSAGE_TYPE="messageType";
    public static final String KEY_MESSAGE_TYPE_DESC="messageTypeDesc";
    public static final String PATH_MESSAGECENTER_DETAIL_ACTIVITY="/message/center/detail";

    public static final String PATH_PUSH_READ_NUM="/message/interfaceService/number";


      /**
       * Route and extra keys used when opening the message transfer screen; KEY_MESSAGETYPE has
       * the same value as KEY_MESSAGE_TYPE.
       */
      public static final String PATH_MSGTRANSFER_ACTIVITY = "/message/transfer/main";
      public static final String KEY_MESSAGETYPE = "messageType";
      public static final String KEY_CONTENTTYPE = "contentType";
      public static final String KEY_MSGURL= "msgUrl";
      public static final String KEY_TITLE = "pushTitle";
  }
}
