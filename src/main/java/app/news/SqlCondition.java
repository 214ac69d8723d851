/*
 * Fragments of SQL WHERE clauses, one subclass per operator, whose toString gives the text to put
 * after a column name, with ? placeholders for bound arguments. Comparison operators have no
 * leading space, so "col" + "=?" gives "col=?". Word operators start with a space, as in "col IS
 * NULL".
 */
package app.news;

public abstract class SqlCondition {
  public static class SqlEqual
          extends SqlCondition {
    @Override
    public String toString() {
      return "=?";
    }
  }

  public static class SqlNotIn
          extends SqlCondition {
    private int count;

    public SqlNotIn(int count) {
      this.count = count;
    }

    /**
     * count is the number of placeholders. With count 3 the loop runs twice to give "?,?," and
     * then "?)" is added, giving " NOT IN (?,?,?)". A count of 0 or below gives an empty string.
     */
    @Override
    public String toString() {
      if (this.count <= 0) {
        return "";
      }
      StringBuilder builder = new StringBuilder(" NOT IN (");
      for (int i = 0; i < this.count - 1; i++) {
        builder.append("?,");
      }
      builder.append("?)");
      return builder.toString();
    }
  }

  public static class SqlIn
          extends SqlCondition {
    private int count;

    public SqlIn(int count) {
      this.count = count;
    }

    /**
     * Built the same way as SqlNotIn; count 1 skips the loop and gives " IN (?)".
     */
    @Override
    public String toString() {
      if (this.count <= 0) {
        return "";
      }
      StringBuilder builder = new StringBuilder(" IN (");
      for (int i = 0; i < this.count - 1; i++) {
        builder.append("?,");
      }
      builder.append("?)");
      return builder.toString();
    }
  }

  public static class SqlBetween
          extends SqlCondition {
    /**
     * Needs two bound arguments, the low bound first and then the high bound.
     */
    @Override
    public String toString() {
      return " BETWEEN ? AND ?";
    }
  }

  public static class SqlIsNull
          extends SqlCondition {
    /**
     * Takes no bound argument, and neither does SqlIsNotNull.
     */
    @Override
    public String toString() {
      return " IS NULL";
    }
  }

  public static class SqlLike
          extends SqlCondition {
    /**
     * The pattern, including any % wildcards, is passed as the bound argument.
     */
    @Override
    public String toString() {
      return " LIKE ?";
    }
  }

  public static class SqlLessEqual
          extends SqlCondition {
    @Override
    public String toString() {
      return "<=?";
    }
  }

  public static class SqlLess
          extends SqlCondition {
    @Override
    public String toString() {
      return "<?";
    }
  }

  public static class SqlIsNotNull
          extends SqlCondition {
    @Override
    public String toString() {
      return " IS NOT NULL";
    }
  }

  public static class SqlGreaterEqual
          extends SqlCondition {
    @Override
    public String toString() {
      return ">=?";
    }
  }

  public static class SqlGreater
          extends SqlCondition {
    @Override
    public String toString() {
      return ">?";
    }
  }


  public static class SqlNotEqual
          extends SqlCondition {
    @Override
    public String toString() {
      return "<>?";
    }
  }

  /**
   * The base class returns Object's default text, so only the subclasses produce usable SQL.
   */
  @Override
  public String toString() {
    return super.toString();
  }
}
