/*
 * Result codes with integer values: SUCCESS is 1 and ERROR_ is 255.
 */
package app.news;

public enum ResultCode {
    SUCCESS(1), ERROR_(255);
    private int code;

    private ResultCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
