-- Stand-in for the merchant chat server (the real one can't be had): Debian's prosody on 127.0.0.1:5222 with the
-- virtual host "merchants" that XmppConnectionManager names. The app (smack 3.2.1) logs in without SASL and without
-- TLS (jabber:iq:auth, XEP-0078), so legacy auth over plain TCP is allowed. Accounts are made by in-band registration
-- from 127.0.0.1 (com.evvovio.standin.ChatServer): the merchant and the mall users. Environment: DCXC_XMPP_DATA, the
-- data directory (a temp dir: accounts, rosters, offline messages); DCXC_XMPP_PLUGINS, this directory.
-- Started by com.evvovio.standin.ChatServer, or by hand from the repo root:
--   DCXC_XMPP_DATA=$(mktemp -d) DCXC_XMPP_PLUGINS=$PWD/stubs/xmpp prosody --config stubs/xmpp/prosody.cfg.lua -F

data_path = ENV_DCXC_XMPP_DATA
run_as_root = true
pidfile = ENV_DCXC_XMPP_DATA .. "/prosody.pid"
log = { info = "*console" }
certificates = ENV_DCXC_XMPP_DATA
plugin_paths = { ENV_DCXC_XMPP_PLUGINS } -- this directory (mod_bare_stream_errors.lua)

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
allow_registration = true
authentication = "internal_plain"
storage = "internal"

modules_enabled = {
	"roster"; "saslauth"; "legacyauth"; "disco"; "register"; "offline"; "ping";
	"bare_stream_errors"; -- mod_bare_stream_errors.lua in this directory
}
modules_disabled = { "s2s" }

VirtualHost "merchants"
