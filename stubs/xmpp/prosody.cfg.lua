-- XMPP server for the XMPP push (com.tellenix.XmppService): a stand-in for the publisher's
-- push server, which cannot be had here. It is Debian's prosody with this file:
--   prosody --config stubs/xmpp/prosody.cfg.lua
-- It listens on 127.0.0.1:5222 (the setting xmpp_host in src/main/res/values/settings.xml),
-- offers no TLS, and allows what the app uses: in-band registration (XEP-0077) and the
-- non-SASL login (XEP-0078, jabber:iq:auth) with a plain password; mod_legacy_error_code.lua
-- (beside this file) answers a taken user name "conflict(409)" as the app expects. Accounts live
-- in memory, so every start begins empty.

run_as_root = true
-- mod_legacy_error_code.lua lies beside this file
local here = debug.getinfo(1, "S").source:match("^@(.*)/[^/]*$") or "."
plugin_paths = { here:sub(1, 1) == "/" and here or ENV_PWD .. "/" .. here }
certificates = "."
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }

modules_enabled = {
    "roster";
    "disco";
    "register";
    "legacyauth";
    "legacy_error_code";
}
modules_disabled = { "s2s"; "offline" }

storage = "memory"
authentication = "internal_plain"
allow_registration = true
c2s_require_encryption = false
allow_unencrypted_plain_auth = true

log = { info = "*console" }

VirtualHost "127.0.0.1"
