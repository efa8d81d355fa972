/*
 * Declares an empty Serializable class with no fields or methods.
 */
package tv.privonex.meet.po;

import java.io.Serializable;

public class POUpload implements Serializable {
}
