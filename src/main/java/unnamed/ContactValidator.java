package unnamed;

public class ContactValidator {

    /** 联系方式: 手机号, QQ 号或邮箱 */
    public static boolean isValidContact(String contact) {
        // String.matches must match the whole text, so surrounding spaces fail. The middle pattern
        // accepts 5 to 11 digits not starting with 0, e.g. "12345".
        return contact != null && (InputValidator.isPhoneNumber(contact) || contact.matches("[1-9]\\d{4,10}")
                || contact.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+"));
    }
}
