/*
 * Plain mutable holder for three strings with getters and setters and no checks; all three start
 * null.
 */
package app.news;

public class StringHolder {
  private String name;
  private String value;
  private String type;

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getType() {
    return type;
  }
}
