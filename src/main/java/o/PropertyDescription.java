/*
 * Immutable holder for a property's name, Java type, RequestState and description. toString joins
 * them as [PropertyDescription name,type, state/description].
 */
package o;

public final class PropertyDescription
{
    public final String description;
    public final RequestState state;
    public final String name;
    public final Class<?> type;
    
    public PropertyDescription(final String name, final Class<?> type, final RequestState state, final String description) {
        this.name = name;
        this.type = type;
        this.state = state;
        this.description = description;
    }
    
    @Override
    public final String toString() {
        return "[PropertyDescription " + this.name + "," + this.type + ", " + this.state + "/" + this.description + "]";
    }
}
