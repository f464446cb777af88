-- Part of the XMPP stand-in (see prosody.cfg.lua): adds the legacy error code 409 to a
-- <conflict/> error, as older XMPP servers send it; the app's in-band registration reads
-- "conflict(409)" as "this account exists, log in".
local filters = require "util.filters";
local xmlns_stanzas = "urn:ietf:params:xml:ns:xmpp-stanzas";

local function add_code(stanza)
	if stanza.name == "iq" and stanza.attr.type == "error" then
		local error = stanza:get_child("error");
		if error and error:get_child("conflict", xmlns_stanzas) then
			error.attr.code = "409";
		end
	end
	return stanza;
end

filters.add_filter_hook(function (session)
	filters.add_filter(session, "stanzas/out", add_code);
end);
