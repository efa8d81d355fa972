/*
 * Holds the order info and order check request paths as static strings.
 */
package unnamed;

public class OrderUrls {

    public static class Paths {
        public static String orderInfo = "/order/info";
        public static String checkOrder = "/order/check";
    }
}
