// Host stand-in: form statuses.
package kd.bos.bill;

public enum OperationStatus {
    VIEW
}
