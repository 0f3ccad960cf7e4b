/*
 * Adapts android.os.LocaleList to LocaleListApi by delegating each call to the wrapped list;
 * equals() compares that list with whatever the other LocaleListApi returns from unwrap().
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

final class LocaleListPlatform implements LocaleListApi {

    private final LocaleList localeList;

    /**
     * Throws ClassCastException unless given a LocaleList.
     */
    LocaleListPlatform(Object localeList){
        this.localeList = (LocaleList)localeList;
    }

    @Override
    public Locale get(int index) {
        return this.localeList.get(index);
    }

    @Override
    public boolean equals(Object o) {
        return this.localeList.equals(((LocaleListApi)o).unwrap());
    }

    @Override
    public int hashCode() {
        return this.localeList.hashCode();
    }

    @Override
    public String toString() {
        return this.localeList.toString();
    }

    @Override
    public Object unwrap() {
        return this.localeList;
    }
}
