package com.selneto.util;

public final class Debug 
{
	
    public final static boolean debuggingOn = true;

    public final static void print(String msg) 
    {
        if (debuggingOn)
            System.out.println("Debug: " + msg);
    }

    public final static void print(String msg, Object object) 
    {
        if (debuggingOn) {
            System.err.println("Debug: " + msg);
            // Prints the object's class name, or null for a null object. This overload writes to stderr.
            System.err.println("       " + (object == null ? null : object.getClass().getName()));
        }
    }
}
