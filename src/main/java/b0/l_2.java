/*
 * Declares two functions: f, which takes two floats to one float, and i, which takes one float to
 * another.
 */
package b0;

public interface l_2 {
   float f(float first, float second);

   float i(float value);
}
