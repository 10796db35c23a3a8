/*
 * Groups unrelated static helpers. They format a card expiry string, build two Z4.a_2 objects,
 * read values from the current Android theme, lazily build an hourglass icon, measure a bitmap's
 * memory and combine two style checks into a flag number. Apart from the cached icon fields, the
 * helpers keep no state between calls. requireThemeValue relies on resolveThemeAttribute and turns
 * its null result into an exception.
 */
package app.driver.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;

import java.util.HashSet;

public abstract class ViewUtils {
    public static final String formatExpiryDate(final String input) {
        boolean allDigits;
        // Null input, and an empty string from R6.q_2.r1, both give null.
        if (input != null) {
            String trimmed = R6.q_2.r1(input).toString();
            if (trimmed == null || trimmed.length() <= 0) {
                trimmed = null;
            }
            if (trimmed != null) {
                // Only a result of exactly four characters, all digits, is split. Anything else,
                // such as '12ab' or '123', is returned as produced by R6.q_2.r1. Character.isDigit
                // also accepts non-ASCII digits.
                if (trimmed.length() == 4) {
                    int index = 0;
                    while (true) {
                        if (index < trimmed.length()) {
                            if (!Character.isDigit(trimmed.charAt(index))) {
                                allDigits = false;
                                break;
                            }
                            index++;
                        } else {
                            allDigits = true;
                            break;
                        }
                    }
                    if (allDigits) {
                        // Четыре цифры делятся на две пары через «/».
                        String head = R6.q_2.p1(trimmed, 2);
                        String tail = R6.q_2.q1(trimmed, 2);
                        return A.t_2.n(head, "/", tail);
                    }
                }
                return trimmed;
            }
        }
        return null;
    }

    public static Z4.a_2 createComponent(final String name, final String version) {
        t5.a_2 libraryVersion = new t5.a_2(name, version);
        // Only the provided set gets an entry, for t5.a_2.class; the dependency and
        // published-event sets stay empty, and copies of the first two are passed on.
        HashSet providedInterfaces = new HashSet();
        HashSet dependencies = new HashSet();
        HashSet publishedEvents = new HashSet();
        providedInterfaces.add(Z4.q_2.a(t5.a_2.class));
        return new Z4.a_2(null, new HashSet(providedInterfaces), new HashSet(dependencies), 0, 1, new A.T_2(15, libraryVersion), publishedEvents);
    }

    public static Z4.a_2 createComponentWithContext(final String name, final A.H_2 extractor) {
        Class[] interfaces = new Class[0];
        HashSet providedInterfaces = new HashSet();
        HashSet dependencies = new HashSet();
        HashSet publishedEvents = new HashSet();
        providedInterfaces.add(Z4.q_2.a(t5.a_2.class));
        for (Class type : interfaces) {
            K6.a_2.u(type, "Null interface");
            providedInterfaces.add(Z4.q_2.a(type));
        }
        // A provided set that already holds the Context entry is rejected with
        // IllegalArgumentException before Context is added as a dependency.
        Z4.i_2 contextDependency = Z4.i_2.a(Context.class);
        if (providedInterfaces.contains(contextDependency.a)) {
            throw new IllegalArgumentException("Components are not allowed to depend on interfaces they themselves provide.");
        }
        dependencies.add(contextDependency);
        // Unlike createComponent, this object carries the Context dependency and is given name and
        // extractor rather than a version.
        return new Z4.a_2(null, new HashSet(providedInterfaces), new HashSet(dependencies), 0, 1, new A.v_2(name, 17, extractor), publishedEvents);
    }

    public static TypedValue resolveThemeAttribute(Context context, int attributeId) {
        TypedValue typedValue = new TypedValue();
        // resolveRefs is true, so an attribute pointing at another resource is followed to its
        // final value. A missing attribute returns null rather than throwing.
        if (context.getTheme().resolveAttribute(attributeId, typedValue, true)) {
            return typedValue;
        }
        return null;
    }

    public static int requireThemeValue(int attributeId, Context context, String componentName) {
        TypedValue typedValue = resolveThemeAttribute(context, attributeId);
        if (typedValue != null) {
            return typedValue.data;
        }
        // Missing attributes end here with an IllegalArgumentException naming the component and
        // the attribute's resource name. The value returned above is the raw TypedValue.data,
        // whatever its type.
        throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", componentName, context.getResources().getResourceName(attributeId)));
    }

    public static Y0.f_2 hourglassIcon;

    public static final Y0.f_2 getHourglassIcon() {
        // The first call builds the vector and stores it in hourglassIcon, and later calls return
        // the stored object. A value written into the public field from outside is returned as is.
        Y0.f_2 imageVector = hourglassIcon;
        if (imageVector != null) {
            return imageVector;
        }
        Y0.e imageVectorBuilder = new Y0.e("Outlined.HourglassEmpty", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
        int pathFillType = Y0.G_2.a;
        S0.X_2 fill = new S0.X_2(S0.u_2.b);
        C.q0 pathBuilder = new C.q0(4);
        pathBuilder.o(6.0f, 2.0f);
        pathBuilder.w(6.0f);
        pathBuilder.l(0.01f);
        pathBuilder.m(6.0f, 8.01f);
        pathBuilder.m(10.0f, 12.0f);
        pathBuilder.n(-4.0f, 4.0f);
        pathBuilder.n(0.01f, 0.01f);
        pathBuilder.m(6.0f, 16.01f);
        pathBuilder.m(6.0f, 22.0f);
        pathBuilder.l(12.0f);
        pathBuilder.w(-5.99f);
        pathBuilder.l(-0.01f);
        pathBuilder.m(18.0f, 16.0f);
        pathBuilder.n(-4.0f, -4.0f);
        pathBuilder.n(4.0f, -3.99f);
        pathBuilder.n(-0.01f, -0.01f);
        pathBuilder.m(18.0f, 8.0f);
        pathBuilder.m(18.0f, 2.0f);
        pathBuilder.m(6.0f, 2.0f);
        pathBuilder.f();
        pathBuilder.o(16.0f, 16.5f);
        pathBuilder.m(16.0f, 20.0f);
        pathBuilder.m(8.0f, 20.0f);
        pathBuilder.w(-3.5f);
        pathBuilder.n(4.0f, -4.0f);
        pathBuilder.n(4.0f, 4.0f);
        pathBuilder.f();
        pathBuilder.o(12.0f, 11.5f);
        pathBuilder.n(-4.0f, -4.0f);
        pathBuilder.m(8.0f, 4.0f);
        pathBuilder.l(8.0f);
        pathBuilder.w(3.5f);
        pathBuilder.n(-4.0f, 4.0f);
        pathBuilder.f();
        Y0.e.a(imageVectorBuilder, pathBuilder.a, fill);
        Y0.f_2 built = imageVectorBuilder.b();
        hourglassIcon = built;
        return built;
    }

    public static Y0.f_2 cachedIconA;

    public static Y0.f_2 cachedIconC;

    public static final int getBitmapSize(final Bitmap bitmap) {
        int allocationByteCount;
        // A recycled bitmap throws IllegalStateException with its size and config rather than
        // returning a size.
        if (!bitmap.isRecycled()) {
            try {
                allocationByteCount = bitmap.getAllocationByteCount();
            } catch (Exception unused) {
                // Fallback estimate: width * height times bytes per pixel, which is 1 for ALPHA_8,
                // 2 for RGB_565 and ARGB_4444, 8 for RGBA_F16, and 4 for anything else, a null
                // config included. A 100 x 50 RGB_565 bitmap gives 5000 * 2 = 10000 bytes.
                int pixelCount = bitmap.getWidth() * bitmap.getHeight();
                Bitmap.Config config = bitmap.getConfig();
                allocationByteCount = pixelCount * (config == Bitmap.Config.ALPHA_8 ? 1 : (config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444) ? 2 : config == Bitmap.Config.RGBA_F16 ? 8 : 4);
            }
            return allocationByteCount;
        }
        StringBuilder message = new StringBuilder("Cannot obtain size for recycled bitmap: ");
        message.append(bitmap);
        message.append(" [");
        message.append(bitmap.getWidth());
        message.append(" x ");
        message.append(bitmap.getHeight());
        message.append("] + ");
        message.append(bitmap.getConfig());
        throw new IllegalStateException(message.toString());
    }

    // 3 — оба признака, 1 — только вес, 2 — только стиль, 0 — ни одного.
    public static final int computeStateFlags(final int style, final y1.z_2 weight) {
        boolean isHeavy = weight.a(y1.z_2.d) >= 0;
        boolean isStyled = y1.v_2.a(style, 1);
        // Both checks run before branching, and the combined case is tested first; testing isHeavy
        // alone first would return 1 where the combined case gives 3.
        if (isStyled && isHeavy) {
            return 3;
        }
        if (isHeavy) {
            return 1;
        }
        return isStyled ? 2 : 0;
    }
}
