// Stand-in for an app-wide static flag that R8 moved into the Epoxy class name k0_2: c = the share prompt was already shown in this process.
package com.airbnb.epoxy;

public final class k0_2 {
    public static boolean c;
}
