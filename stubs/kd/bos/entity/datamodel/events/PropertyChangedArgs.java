// Host stand-in: a field change event.
package kd.bos.entity.datamodel.events;

public class PropertyChangedArgs {
    private final String name;
    private final ChangeData[] changeSet;

    public PropertyChangedArgs(String name, ChangeData[] changeSet) {
        this.name = name;
        this.changeSet = changeSet;
    }

    public Property getProperty() { return new Property(); }
    public ChangeData[] getChangeSet() { return this.changeSet; }

    /** The changed field. */
    public class Property {
        public String getName() { return PropertyChangedArgs.this.name; }
    }
}
