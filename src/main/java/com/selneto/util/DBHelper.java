package com.selneto.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public final class DBHelper 
{

    /**
     * A new row's id: a random UUID in its 36-character text form.
     */
    public static String generateUUID() 
    {
        return UUID.randomUUID().toString();
    }

    /**
     * The current date and time as the text that the DATETIME columns take.
     */
    public static String currentDateTime() 
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
