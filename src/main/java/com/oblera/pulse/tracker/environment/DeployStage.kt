/*
 * Lists three deploy stages, each carrying its lowercase string value.
 */
package com.oblera.pulse.tracker.environment

enum class DeployStage(val value: String) {

    PRO("pro"),

    PRE("pre"),

    DEV("dev");

}
