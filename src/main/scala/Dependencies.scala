/*
 * Destructures ten urn.org.netkernel modules into vals by position, each at version range 1.0 or
 * later.
 */
import sbt._

object Dependencies {
  val Seq(xml_core, netkernel_impl, netkernel_api, module_standard, layer0, cache_se, ext_layer1, json, http_tpt, ext_system) =
    Seq("xml.core", "netkernel.impl", "netkernel.api", "module.standard", "layer0", "cache.se", "ext.layer1", "json", "http.tpt", "ext.system").map("urn.org.netkernel" % _ % "[1.0,)")
}
