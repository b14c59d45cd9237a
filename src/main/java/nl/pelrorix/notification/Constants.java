package nl.pelrorix.notification;

public class Constants {
   /**
    * Shared key strings for a current and an old Firebase token.
    */
   public static final String FIREBASE_TOKEN = "firebase token";
   public static final String FIREBASE_TOKEN_OLD = "firebase token old";
}
