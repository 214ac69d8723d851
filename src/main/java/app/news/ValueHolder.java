package app.news;

final class ValueHolder {
    /**
     * The owner is fixed at construction and never reassigned.
     */
    final SerialOwner owner;

    public long offsetMs;
    public double scale;

    private ValueHolder(SerialOwner owner) {
        this.owner = owner;
    }

    // Package-level entry to the private constructor; the byte argument is ignored.
    ValueHolder(SerialOwner owner, byte unused) {
        this(owner);
    }
}
