/*
 * Immutable value paired with a time and its TimeUnit, with equality over all three fields. The
 * unit must be non-null and is checked in the constructor; the value may be null.
 */
package app.rx;

import java.util.concurrent.TimeUnit;

public final class TimedValue<T> {
    public final T value;
    public final long time;
    public final TimeUnit unit;

    public TimedValue(T value, long time, TimeUnit unit) {
        this.value = value;
        this.time = time;
        this.unit = (TimeUnit)io.reactivex.internal.functions.ObjectHelper.requireNonNull(unit, "unit is null");
    }

    public long getTime() {
        return this.time;
    }

    public T getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object obj) {
        if(this==obj)return true;
        if(!(obj instanceof TimedValue))return false;
        final TimedValue<?> _this = (TimedValue<?>)obj;
        return io.reactivex.internal.functions.ObjectHelper.equals(value,_this.value)&&(this.time == _this.time && io.reactivex.internal.functions.ObjectHelper.equals(this.unit, _this.unit));
    }

    @Override
    public int hashCode() {
        T v = this.value;
        int hash = v != null?v.hashCode():0;
        long t = this.time;
        // Folds the 64-bit time into the hash by XOR with itself shifted right by 31 bits, then
        // keeps the low 32 bits; for example, time 1 gives 1 ^ 0 = 1.
        hash = hash * 31 + (int)(t ^ t >>> 31);
        hash = hash * 31 + this.unit.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return "Timed[time=" + this.time + ", unit=" + this.unit + ", value=" + this.value + "]";
    }
}
