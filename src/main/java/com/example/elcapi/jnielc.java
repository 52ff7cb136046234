/*
 * Exposes the native jnielc library's open, seek and LED calls as static methods, each returning
 * an int from native code.
 */
package com.example.elcapi;

public class jnielc {
    static {
        // Runs once on first use of the class; if the library cannot be found, this throws and no
        // method here can be called.
        System.loadLibrary("jnielc");
    }
    public static final native int  open();
    public static final native int  seekstart();
    public static final native int  seekstop();
    public static final native int  ledred(int val);
    public static final native int  ledgreen(int val);
    public static final native int  ledblue(int val);
    public static final native int  ledmix(int val);
    public static final native int  ledoff();
    public static final native int  ledoff(int val);
    public static final native int  ledseek(int val,int slope);
}
